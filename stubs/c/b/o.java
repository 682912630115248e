// Stands in for Retrofit's @POST (a: the path) annotation, kept under its obfuscated name and read at run time by ApiServiceManager.
package c.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface o {
    String a() default "";
}
