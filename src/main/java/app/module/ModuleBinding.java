/*
 * Marks a type with a required moduleId; CLASS retention keeps it out of runtime reflection.
 */
package app.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 绑定模块
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ModuleBinding {
    String moduleId();
}
