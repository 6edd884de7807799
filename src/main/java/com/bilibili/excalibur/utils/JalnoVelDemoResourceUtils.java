/*
 * Looks up resource ids by name at runtime through Resources.getIdentifier, scoped to the
 * context's own package, so callers need no generated R class. The get*Id methods differ only in
 * the resource type string they pass. A null context yields 0, and getIdentifier also returns 0
 * when no resource matches, so callers cannot tell the two cases apart. getString builds on
 * getStringId. getResourceDeclareStyleableIntArray reads styleable arrays by reflection instead,
 * because an int[] cannot come back as a single id.
 */
package com.bilibili.excalibur.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class JalnoVelDemoResourceUtils {

    /**
     * 0 is never a valid resource id, so it doubles as the not-found value.
     */
    private static final int DEFAULT_RES_VALUE = 0;

    public static int getLayoutId(Context context, String layout) {
        if (context != null) {
            return context.getResources().getIdentifier(layout, "layout",
                    context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }


    public static int getStringId(Context context, String ResName) {
        if (context != null) {
            return context.getResources().getIdentifier(ResName, "string",
                    context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }


    /**
     * The name is resolved to an id first. If nothing matches, the id is 0, and
     * Resources.getString throws Resources.NotFoundException rather than returning a default. A
     * null context returns the text "0" instead.
     */
    public static String getString(Context context, String ResName) {
        if (context != null) {
            return context.getResources().getString(getStringId(context, ResName));
        }
        return "0";
    }

    public static int getDrawableId(Context context, String ResName) {
        if (context != null) {
            return context.getResources().getIdentifier(ResName, "drawable",
                    context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getStyleId(Context context, String ResName) {
        if (context != null) {
            return context.getResources().getIdentifier(ResName, "style",
                    context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getStyleableId(Context context, String ResName) {
        if (context != null) {
            return context.getResources().getIdentifier(ResName, "styleable",
                    context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getAnimId(Context context, String ResName) {
        if (context != null) {
            return context.getResources().getIdentifier(ResName, "anim",
                    context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getId(Context context, String ResName) {
        if (context != null) {
            return context.getResources().getIdentifier(ResName, "id",
                    context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getColorId(Context context, String ResName) {
        if (context != null) {
            return context.getResources().getIdentifier(ResName, "color",
                    context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }
    public static int getDimenId(Context context, String ResName) {
        if (context != null) {
            return context.getResources().getIdentifier(ResName, "dimen",
                    context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    public static int getAttrId(Context context,String ResName){
        if (context != null) {
            return context.getResources().getIdentifier(ResName, "attr",
                    context.getPackageName());
        }
        return DEFAULT_RES_VALUE;
    }

    /**
     * Scans the public fields of the R$styleable class in the context's package and returns the
     * int[] held by the field with this name. For example, "MyView" reads R.styleable.MyView. The
     * method returns null in several cases: no field matches, the class cannot be loaded, the
     * context is null, or the name matches an int index field such as MyView_attr. In each of
     * these, the exception from the lookup or the cast is caught and swallowed.
     */
    public static int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        try {
            for (Field f : Class.forName(context.getPackageName() + ".R$styleable").getFields()) {

                if (f.getName().equals(name)) {
                    // The field is static, so get is called with a null receiver.
                    return (int[]) f.get(null);
                }
            }
        } catch (Throwable t) {
        }

        return null;
    }

}
