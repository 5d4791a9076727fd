// Stands in for ActiveAndroid's com.activeandroid.annotation.Column (ActiveAndroid is not on Maven Central).
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the column a Model field is stored in.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	/**
	 * This has only name; ActiveAndroid's Column also has length, notNull and more.
	 */
	String name();
}
