// Stands in for Retrofit's @Header (a: the name) annotation, kept under its obfuscated name and read at run time by ApiServiceManager.
package c.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface i {
    String a();
}
