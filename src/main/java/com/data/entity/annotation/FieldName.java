/*
 * Runtime annotation that gives, for a field, the name of its matching database column, so the
 * name can be read by reflection while the app runs.
 */
package com.data.entity.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段对应的数据库列名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldName {
    /**
     * Required, since no default value is declared.
     */
    String name();
}
