/*
 * Gson adapter factory for arrays, covering both plain array classes and generic array types; it
 * builds an array adapter from the adapter Gson resolves for the element type.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public class ArrayTypeFactory implements AdapterFactory {
   @Override
   public final ValueAdapter create(Gson gson, TypeKey typeKey) {
      Type type = typeKey.type;
      boolean genericArray = type instanceof GenericArrayType;
      // Returning null tells Gson that this factory does not handle the type, so Gson consults
      // other factories.
      if (!genericArray && (!(type instanceof Class) || !((Class) type).isArray())) {
         return null;
      }
      Type componentType;
      // Generic arrays such as List<String>[] keep their parameterised element type here.
      if (genericArray) {
         componentType = ((GenericArrayType) type).getGenericComponentType();
      } else {
         componentType = ((Class) type).getComponentType();
      }
      ValueAdapter componentAdapter = gson.getAdapter(new TypeKey<>(componentType));
      return new ArrayValueAdapter(gson, componentAdapter, TypeUtils.rawType(componentType));
   }
}
