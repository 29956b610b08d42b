package com.belvedex.beeputil;

import android.app.Application;

import dagger.ObjectGraph;

/**
 * Application that holds the Dagger graph built from MCXModule, so that activities, fragments and
 * helpers get their facades and the session store through inject.
 */
public class MCXApplication extends Application {

    private ObjectGraph graph;

    @Override
    public void onCreate() {
        super.onCreate();
        graph = ObjectGraph.create(new MCXModule());
    }

    /**
     * Fills the @Inject fields of the given object from the graph.
     */
    public void inject(Object object) {
        graph.inject(object);
    }

    /**
     * Gives an instance of the given type from the graph, for helpers that are not created by a
     * screen (such as the beacon ranging listener).
     */
    public <T> T get(Class<T> type) {
        return graph.get(type);
    }
}
