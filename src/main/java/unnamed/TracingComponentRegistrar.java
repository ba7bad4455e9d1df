/*
 * Rewraps every component from a registrar so that each named one builds its instance inside a
 * FirebaseTrace section named after it. Unnamed components pass through unchanged, and the
 * original order is kept.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {
  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar delegate) {
    List<Component<?>> result = new ArrayList<>();
    for (Component<?> component : delegate.getComponents()) {
      String componentName = component.getName();
      if (componentName != null) {
        Component original = component;
        component = original.withFactory(container -> {
          try{
            FirebaseTrace.pushTrace(componentName);
            return original.getFactory().create(container);
          }finally{
            FirebaseTrace.popTrace();
          }
        });
      }
      result.add(component);
    }
    return result;
  }
}
