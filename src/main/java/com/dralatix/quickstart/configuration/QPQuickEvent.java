/*
 * Builds the event from its JSON config. The texts, user manager and style sheet are created
 * first, so component constructors, which receive this half-built event, can already use them.
 * Each entry of components is instantiated by reflection, configured with its own entry, and
 * registered under the static getComponentName of its class. Every component is then set up after
 * the components it depends on, each one once. Only after all setups does each component's
 * onPostSetup run, in registration order. A missing key or a failed reflective call propagates out
 * of the constructor, and no event is returned.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;

import com.dralatix.conference.core.user.QPUserManager;
import com.dralatix.conference.core.user.QPUserManagerInterface;
import com.dralatix.core.QPContext;
import com.dralatix.qmstylesheet.QPStyleSheet;

import dagger.ObjectGraph;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The event built from its config: app id, RPC address, texts, style and the components, which are
 * registered under their classes' getComponentName(), set up dependencies first, then post-set-up.
 */
public class QPQuickEvent {

    private final JSONObject mConfig;
    private final QPContext mQPContext;
    private final QPEventLocaleManager mLocaleManager;
    private final QPUserManagerInterface mUserManager;
    private final QPStyleSheet mStyleSheet;
    /**
     * Keeps config order, which drives the order of setup, onPostSetup and id lookup; if two
     * classes give the same name, the later instance replaces the earlier one in its original
     * position, and the replaced one is never set up.
     */
    private final Map<String, QPComponent> mComponents = new LinkedHashMap<String, QPComponent>();

    public QPQuickEvent(Context context, JSONObject config, ObjectGraph appObjectGraph) throws Exception {
        mConfig = config;
        mQPContext = new QPContext(context);
        mLocaleManager = new QPEventLocaleManager(config.optJSONObject("strings"));
        mUserManager = new QPUserManager(context);
        mStyleSheet = new QPStyleSheet(config.optJSONObject("styleSheet"));
        JSONArray entries = config.getJSONArray("components");
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            // A missing class key throws JSONException, and an unknown class name throws
            // ClassNotFoundException.
            Class<?> type = Class.forName(entry.getString("class"));
            QPComponent component = (QPComponent) type
                    .getConstructor(Context.class, QPQuickEvent.class, ObjectGraph.class)
                    .newInstance(context, this, appObjectGraph);
            component.configure(entry);
            // getComponentName must be a public static method; getMethod finds only public
            // methods, and invoke(null) fails on an instance method.
            mComponents.put((String) type.getMethod("getComponentName").invoke(null), component);
        }
        // Shared by all roots, so a component reached as a dependency is not set up again when the
        // loop reaches it by name.
        Set<String> done = new HashSet<String>();
        for (String name : mComponents.keySet()) {
            setup(context, name, done);
        }
        for (QPComponent component : mComponents.values()) {
            // Runs after every setup, so onPostSetup can rely on all components being set up.
            component.onPostSetup(context);
        }
    }

    private void setup(Context context, String name, Set<String> done) {
        QPComponent component = mComponents.get(name);
        // done.add is false for a name already visited, which also ends cycles: if A depends on B
        // and B on A, then A is marked, B is marked, the call back to A returns, and B.setup runs
        // before A.setup. Unknown dependency names are skipped.
        if (component != null && done.add(name)) {
            for (String dependency : component.getDependentComponentNames()) {
                setup(context, dependency, done);
            }
            component.setup(context);
        }
    }

    public Map<String, QPComponent> getQPComponentsByName() {
        return mComponents;
    }

    public QPComponent getQPComponentById(String componentId) {
        for (QPComponent component : mComponents.values()) {
            // Linear search in config order; the first match wins, and a null componentId matches
            // nothing, so the method returns null.
            if (component.getComponentId().equals(componentId)) {
                return component;
            }
        }
        return null;
    }

    public QPContext getQPContext() {
        return mQPContext;
    }

    public QPLocaleAccessor getQPEventLocaleManager() {
        return mLocaleManager;
    }

    /**
     * The same object as getQPEventLocaleManager, with the concrete type.
     */
    public QPEventLocaleManager getLocaler() {
        return mLocaleManager;
    }

    public QPUserManagerInterface getQPUserManager() {
        return mUserManager;
    }

    public QPStyleSheet getStyleSheet() {
        return mStyleSheet;
    }

    public String getAppId() {
        return mConfig.optString("appId");
    }

    public String getRPCUrl(String methodName) {
        // Plain concatenation with no separator added, so rpcBaseUrl must end with whatever the
        // method names need; a missing base gives just the method name.
        return mConfig.optString("rpcBaseUrl") + methodName;
    }
}
