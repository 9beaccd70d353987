/* Stand-in for Glide (see Glide.java): the model loaders, decoders and transcoders that the app's module adds. */
package com.bumptech.glide;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import java.util.ArrayList;
import java.util.List;

public final class Registry {
    static final class Entry {
        final Class<?> from;
        final Class<?> to;
        final Object component;

        Entry(Class<?> from, Class<?> to, Object component) {
            this.from = from;
            this.to = to;
            this.component = component;
        }
    }

    final List<Entry> modelLoaders = new ArrayList<>();
    final List<Entry> decoders = new ArrayList<>();
    final List<Entry> transcoders = new ArrayList<>();

    public <Model, Data> Registry registerModelLoader(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<Model, Data> factory) {
        // The loader is built once, here at registration; Glide itself builds loaders from the
        // factory when a model is looked up.
        ModelLoader<Model, Data> loader = factory.build(new MultiModelLoaderFactory());
        modelLoaders.add(new Entry(modelClass, dataClass, loader));
        return this;
    }

    public <Data, TResource> Registry registerDecoder(Class<Data> dataClass, Class<TResource> resourceClass, ResourceDecoder<Data, TResource> decoder) {
        decoders.add(new Entry(dataClass, resourceClass, decoder));
        return this;
    }

    public <TResource, Transcode> Registry registerTranscoder(Class<TResource> resourceClass, Class<Transcode> transcodeClass, ResourceTranscoder<TResource, Transcode> transcoder) {
        transcoders.add(new Entry(resourceClass, transcodeClass, transcoder));
        return this;
    }
}
