/*
 * Marks a field as a CSV column and gives its header name, kept at runtime for reflection.
 */
package bravedor.software.framework.table;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ColumnName {
	public String name();
}
