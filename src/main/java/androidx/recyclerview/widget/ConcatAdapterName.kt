package androidx.recyclerview.widget

/** RecyclerView's ConcatAdapter under the name the bill detail screen uses. */
typealias h_2 = ConcatAdapter
