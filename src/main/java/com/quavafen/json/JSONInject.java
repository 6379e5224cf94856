package com.quavafen.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @function 此注解用来描述JSON解析及生成中的规则，设置在对象中属性上
 */


@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface JSONInject {
    /**
     * @function 此参数是在服务器协议中使用的参数
     */
    String key();

    /**
     * @function 父级key
     */
    String parentKey() default "jsoninject_null_value";

    /**
     * @function 在key搜不到对应索引时，使用此默认值进行解析
     */
    String defaultValue() default "jsoninject_null_value";

    /**
     * @function 是否在转化为json字符串时忽略它
     */
    boolean ignoreToJSON() default false;

    /**
     * @function 此字段为数组类时，表明类型
     */
    Class arrayClass() default Object.class;
}
