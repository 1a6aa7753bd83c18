package com.fenvolia.common.tasker.dynamic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an input of a dynamic plug-in (a getter of a TaskerDynamicInput): its texts are string
 * resources, DefaultValue the string resource of its default value. Unset values are the null
 * markers TaskerDynamicInput.isNull reads: 141412421 for a resource and "!)!$)=!\"/$)=/)!=" for a
 * text.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TaskerInput {
    int Order() default 0;

    int Name() default 141412421;

    int Description() default 141412421;

    boolean IsColor() default false;

    boolean HasColorTransparency() default false;

    int DefaultValue() default 141412421;

    int Hint() default 141412421;

    int Icon() default 141412421;

    boolean IsAppName() default false;

    boolean IsAppPackage() default false;

    boolean AppCanBeSystem() default false;

    String FileType() default "!)!$)=!\"/$)=/)!=";

    String[] Options() default {"!)!$)=!\"/$)=/)!="};

    String OptionsDynamic() default "!)!$)=!\"/$)=/)!=";

    String OptionsBlurb() default "!)!$)=!\"/$)=/)!=";

    String ObjectKey() default "!)!$)=!\"/$)=/)!=";

    boolean IsFileMultiple() default false;

    boolean IsOptionsMultiple() default false;

    boolean IsCategory() default false;

    boolean IsFile() default false;

    boolean IsFileIpack() default false;

    boolean IsVibration() default false;

    boolean IsScreen() default false;

    boolean IsSound() default false;

    boolean IsHidden() default false;

    boolean IsFileLocal() default true;

    boolean IsFileURL() default true;

    String OnPrefChanged() default "!)!$)=!\"/$)=/)!=";

    boolean IsSeparator() default false;
}
