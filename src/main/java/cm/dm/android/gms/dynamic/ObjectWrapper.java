/*
 * Wraps any object in a Binder so it can travel as an IObjectWrapper, and recovers it with unwrap.
 * A wrapper created by this class hands back its field directly; other wrappers go through the
 * reflective path.
 */
package cm.dm.android.gms.dynamic;

import android.os.IBinder;

import java.lang.reflect.Field;

public final class ObjectWrapper<T> extends IObjectWrapper.Stub {
    private final T wrapped;

    private ObjectWrapper(T wrappedObj) {
        this.wrapped = wrappedObj;
    }

    public static <T> IObjectWrapper wrap(T object) {
        // wrap accepts null, and unwrap on that local wrapper then returns null.
        return new ObjectWrapper<>(object);
    }

    public static <T> T unwrap(IObjectWrapper wrapper) {
        Object result;
        if(wrapper instanceof ObjectWrapper) {
            result = ((ObjectWrapper)wrapper).wrapped;
        } else {
            // A remote wrapper must hold exactly one non-synthetic field, read reflectively.
            IBinder binder = wrapper.asBinder();
            Field[] fields = binder.getClass().getDeclaredFields();
            Field field = null;
            int count = 0;

            for(Field candidate : fields) {
                if(!candidate.isSynthetic()) {
                    field = candidate;
                    ++count;
                }
            }

            if(count != 1) {
                // The message reports fields.length, which also counts synthetic fields, so it can
                // differ from count.
                int fieldCount = fields.length;
                throw new IllegalArgumentException((new StringBuilder(64)).append("Unexpected number of IObjectWrapper declared fields: ").append(fieldCount).toString());
            }

            // The field must start out not accessible; one already accessible is rejected before
            // setAccessible changes it.
            if(field.isAccessible()) {
                throw new IllegalArgumentException("IObjectWrapper declared field not private!");
            }

            field.setAccessible(true);

            try {
                result = field.get(binder);
            } catch (NullPointerException e) {
                throw new IllegalArgumentException("Binder object is null.", e);
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Could not access the field in remoteBinder.", e);
            }
        }

        // The cast is unchecked, so a wrong T shows up as ClassCastException where the caller uses
        // the result.
        return (T) result;
    }
}
