/*
 * Describes a message object class so that it can be read by reflection at run time. @Inherited
 * lets a subclass such as IxvoNexSayWear report its superclass's values when it carries none of
 * its own. Unset flags default to not embeddable, hideable, and the label "Show".
 */
package com.fenvolia.ixvonex.screen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface IxvoNexMessageContainerObjectMetaData {
	String MessageObjectType();
	String Name();
	String ShowString() default "Show";
	boolean CanBeEmbeddedInNotifications() default false;
	boolean CanHide() default true;
}
