/*
 * Carries the suspended state of KYCCN86GalleryActivity.loadGallery; on resumption it keeps the
 * delivered value in result and calls loadGallery again with itself, so that call can read result
 * and continuationState.
 */
package com.prilenor.app.activity.account;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GalleryLoadContinuation extends ContinuationImpl {
    public int continuationState;
    public final KYCCN86GalleryActivity gallery;
    public Object result;

    public GalleryLoadContinuation(KYCCN86GalleryActivity gallery, ContinuationImpl continuation) {
        super(continuation);
        this.gallery = gallery;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as a resumption
        this.continuationState |= Integer.MIN_VALUE;
        return KYCCN86GalleryActivity.loadGallery(this.gallery, this);
    }
}
