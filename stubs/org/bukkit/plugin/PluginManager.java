// Stand-in for Bukkit's PluginManager (org.bukkit.plugin; a class here): the plug-ins and their event listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {
    // One registered @EventHandler method.
    private static final class Registration {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final Class<?> eventType;

        Registration(Plugin plugin, Listener listener, Method method, Class<?> eventType) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.eventType = eventType;
        }
    }

    private final Consumer<String> log;
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    // Listeners are filed under the HandlerList of the event class that declares one, as Bukkit does.
    private final Map<HandlerList, List<Registration>> registrations = new LinkedHashMap<HandlerList, List<Registration>>();

    // log: where errors of listeners go (the server's console log)
    public PluginManager(Consumer<String> log) {
        this.log = log;
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    /**
     * Unlike Bukkit, this does not refuse a plugin that is not enabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new HashSet<Method>();
        for (Method m : listener.getClass().getMethods()) {
            methods.add(m);
        }
        for (Method m : listener.getClass().getDeclaredMethods()) {
            methods.add(m);
        }
        for (Method method : methods) {
            if (!method.isAnnotationPresent(EventHandler.class) || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                log.accept("[server] SEVERE " + plugin.getName() + " attempted to register an invalid EventHandler method signature "
                        + method.toGenericString() + " in " + listener.getClass());
                continue;
            }
            HandlerList list = handlerListOf(params[0]);
            // Bukkit throws here; this stub only logs and skips the method.
            if (list == null) {
                log.accept("[server] SEVERE " + plugin.getName() + ": unable to find handler list for event " + params[0].getName());
                continue;
            }
            method.setAccessible(true);
            List<Registration> regs = registrations.get(list);
            if (regs == null) {
                regs = new ArrayList<Registration>();
                registrations.put(list, regs);
            }
            regs.add(new Registration(plugin, listener, method, params[0]));
        }
    }

    // The HandlerList of the nearest class (the event type or a superclass) with a static getHandlerList().
    private static HandlerList handlerListOf(Class<?> type) {
        for (Class<?> c = type; c != null && Event.class.isAssignableFrom(c); c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("getHandlerList");
                if (Modifier.isStatic(m.getModifiers())) {
                    m.setAccessible(true);
                    return (HandlerList) m.invoke(null);
                }
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public void unregisterAll(Plugin plugin) {
        for (List<Registration> regs : registrations.values()) {
            for (int i = regs.size() - 1; i >= 0; i--) {
                if (regs.get(i).plugin == plugin) {
                    regs.remove(i);
                }
            }
        }
    }

    // Calls the handlers of the event's HandlerList in registration order.
    public void callEvent(Event event) {
        // Handlers run in registration order, with no priorities, no ignoreCancelled filtering and
        // no thread check, unlike Bukkit.
        List<Registration> regs = registrations.get(event.getHandlers());
        if (regs == null) {
            return;
        }
        for (Registration reg : new ArrayList<Registration>(regs)) {
            if (!reg.eventType.isInstance(event) || !reg.plugin.isEnabled()) {
                continue;
            }
            try {
                reg.method.invoke(reg.listener, event);
            } catch (InvocationTargetException e) {
                report(event, reg, e.getCause());
            } catch (Throwable e) {
                report(event, reg, e);
            }
        }
    }

    /**
     * Logs one line with the first stack frame; Bukkit logs the whole trace.
     */
    private void report(Event event, Registration reg, Throwable error) {
        StackTraceElement[] trace = error.getStackTrace();
        log.accept("[server] SEVERE Could not pass event " + event.getEventName() + " to " + reg.plugin.getName() + ": " + error
                + (trace.length > 0 ? " at " + trace[0] : ""));
    }
}
