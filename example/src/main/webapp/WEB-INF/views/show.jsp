<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="fb" uri="urn:com.fb.web"%>
<html>
<head>
<fb:resource value="/js/example.js" />
<fb:resource value="/common/example.css" />
</head>
<body>
	<p>date: <fb:prettyDate date="${date}" /></p>
	<p>cookie: ${cookieValue}</p>
	<p>text: <fb:xss value="${param.text}" /></p>
	<p>cut: <fb:xss value="${param.text}" cutLength="10" /></p>
</body>
</html>
