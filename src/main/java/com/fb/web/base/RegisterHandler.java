/*
 * When the application context starts, every BaseHandler bean is wrapped in a MappedInterceptor
 * with its own path patterns. These are injected through reflection into the private
 * mappedInterceptors list of each RequestMappingHandlerMapping. Handlers with order 0 or more are
 * sorted ascending, and those with a negative order are sorted ascending separately. Any failure,
 * such as NoSuchFieldException from getDeclaredField, is rethrown as IllegalArgumentException and
 * aborts context startup.
 */
package com.fb.web.base;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.servlet.handler.AbstractHandlerMapping;
import org.springframework.web.servlet.handler.MappedInterceptor;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

public class RegisterHandler implements ApplicationContextAware {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {

		try {
			Map<String, BaseHandler> maps = applicationContext
					.getBeansOfType(BaseHandler.class);
			if (maps != null && maps.size() > 0) {
				Map<String, RequestMappingHandlerMapping> mappings = applicationContext
						.getBeansOfType(RequestMappingHandlerMapping.class);

				List<MappedInterceptor> sortBaseHandlerList = new ArrayList<MappedInterceptor>();
				List<MappedInterceptor> lastBaseHandlerList = new ArrayList<MappedInterceptor>();

				MappedInterceptor mappedInterceptor;
				for (BaseHandler handler : maps.values()) {
					mappedInterceptor = new MappedInterceptor(
							handler.pathPatterns, handler);
					// Orders 5, 0, -1 and -3 give a front list of 0, 5 and a tail list of -3, -1.
					if (handler.order < 0)
						lastBaseHandlerList.add(mappedInterceptor);
					else
						sortBaseHandlerList.add(mappedInterceptor);
				}

				if (sortBaseHandlerList.size() > 1)
					quickSort(sortBaseHandlerList, 0,
							sortBaseHandlerList.size() - 1);
				if (lastBaseHandlerList.size() > 1)
					quickSort(lastBaseHandlerList, 0,
							lastBaseHandlerList.size() - 1);

				// handlers with a non-negative order go in front of the existing
				// interceptors, those with a negative order are appended
				Field field = AbstractHandlerMapping.class
						.getDeclaredField("mappedInterceptors");
				field.setAccessible(true);
				List mappedInterceptors;

				for (AbstractHandlerMapping m : mappings.values()) {
					mappedInterceptors = (List) field.get(m);
					mappedInterceptors.addAll(lastBaseHandlerList);
					// Inserting the whole sorted list at index 0 keeps its ascending order, so the
					// lowest non-negative order comes first.
					mappedInterceptors.addAll(0, sortBaseHandlerList);
					field.set(m, mappedInterceptors);
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * In-place quicksort by BaseHandler order, ascending, over the inclusive range low..high. It
	 * is not stable, so handlers with equal order can end up in either relative order.
	 */
	private void quickSort(final List<MappedInterceptor> list, int low,
			int high) {
		int left = low, right = high;
		int midOrder;
		MappedInterceptor tmp;
		// The pivot is the order of the middle element, for example index 2 when low is 0 and high
		// is 4.
		midOrder = ((BaseHandler) list.get((low + high) / 2).getInterceptor()).order;

		do {
			while (((BaseHandler) list.get(left).getInterceptor()).order < midOrder
					&& left < high) {
				left++;
			}

			while (((BaseHandler) list.get(right).getInterceptor()).order > midOrder
					&& right > low) {
				right--;
			}

			// Elements equal to the pivot are swapped too, which keeps both pointers moving so the
			// loop ends.
			if (left <= right) {
				tmp = list.get(left);
				list.set(left, list.get(right));
				list.set(right, tmp);
				left++;
				right--;
			}
		} while (left <= right);

		// Recurses only on sides that still hold at least two elements.
		if (low < right) {
			quickSort(list, low, right);
		}
		if (high > left) {
			quickSort(list, left, high);
		}
	}
}
