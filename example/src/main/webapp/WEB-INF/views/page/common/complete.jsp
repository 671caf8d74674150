<%@ page contentType="text/html;charset=UTF-8"%>
<%@ taglib prefix="fb" uri="urn:com.fb.web"%>
<html>
<body>
	<p>completeAction: <fb:xss value="${param.completeAction}" /></p>
	<p>actionTag: <fb:xss value="${param.actionTag}" /></p>
</body>
</html>
