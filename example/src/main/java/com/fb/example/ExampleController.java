package com.fb.example;

import com.fb.core.utils.DataUtils;
import com.fb.web.base.BaseController;
import com.fb.web.exception.ParameterErrorException;

import java.util.Date;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class ExampleController extends BaseController {
	@RequestMapping("/show")
	public String show(@RequestParam(required = false) Date date, Model model) {
		model.addAttribute("date", date);
		model.addAttribute("cookieValue", getCookie("name"));
		return "show";
	}

	@RequestMapping("/save")
	public String save(String name) {
		// Both null and the empty string are rejected here, whereas the test controller rejects
		// only null.
		if (DataUtils.isNullOrEmpty(name))
			throw new ParameterErrorException();
		return complete();
	}

	@RequestMapping("/page/**")
	public String page() {
		return customPage();
	}
}
