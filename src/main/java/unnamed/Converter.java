/*
 * Converter turns a value of type F into a T and may fail with an IOException. Its nested Factory
 * offers three lookups (request body, response body, string), and each returns null unless a
 * subclass overrides it, so null means this factory has no converter for that type. The two static
 * helpers pass generic type inspection on to Utils.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public interface Converter<F, T> {
    T convert(F value) throws IOException;


  abstract class Factory  {


    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
        Annotation[] methodAnnotations, Retrofit retrofit) {

      return null;
    }


    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
        Retrofit retrofit) {
      return null;
    }


    public Converter<?, String> stringConverter(Type type, Annotation[] annotations,
        Retrofit retrofit) {
      return null;
    }


    public static Type getParameterUpperBound(int index, ParameterizedType type) {
      return Utils.getParameterUpperBound(index, type);
    }


    public static Class<?> getRawType(Type type) {
      return Utils.getRawType(type);
    }
  }
}
