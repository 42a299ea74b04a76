/*
 * Swaps Glide's loader for GlideUrl to InputStream for one that rewrites each image URL through
 * ServerSetting.resolve, then hands it to Glide's stock HTTP loader. Only the scheme and host
 * change, so with the property unset images load from their own addresses.
 */
package com.prilenor.app.http;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

import java.io.InputStream;

/**
 * Glide's image requests follow the app's server setting ({@link ServerSetting}), as its other
 * requests do: an image address (e.g. the member QR code's) is opened at the server the setting
 * names. Declared in the manifest as a Glide module (meta-data value "GlideModule").
 */
@SuppressWarnings("deprecation")
public final class ServerGlideModule implements com.bumptech.glide.module.GlideModule {
    /**
     * Left empty, so the GlideBuilder keeps its defaults.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace drops Glide's registered GlideUrl loaders, so every GlideUrl load in the app
        // goes through the factory below.
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            private final HttpGlideUrlLoader.Factory http = new HttpGlideUrlLoader.Factory();

            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                // The stock HttpGlideUrlLoader does the actual fetching; the wrapper only changes
                // the address it is given.
                ModelLoader<GlideUrl, InputStream> loader = http.build(factory);
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
                        return loader.buildLoadData(new GlideUrl(ServerSetting.resolve(url.toStringUrl())), width, height, options);
                    }

                    @Override
                    public boolean handles(@NonNull GlideUrl url) {
                        // Checked on the address as Glide gave it, before any rewrite.
                        return loader.handles(url);
                    }
                };
            }

            @Override
            public void teardown() {
                // Passes teardown on to the stock factory.
                http.teardown();
            }
        });
    }
}
