// Stand-in for the obfuscated Otto annotation com.d.a.k (@Subscribe): marks a bus subscriber method.
package com.d.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface k {
}
