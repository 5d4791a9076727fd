// Stands in for ActiveAndroid's com.activeandroid.annotation.Table (ActiveAndroid is not on Maven Central).
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the table a Model class is stored in.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
	/**
	 * This has only name; ActiveAndroid's Table also has id.
	 */
	String name();
}
