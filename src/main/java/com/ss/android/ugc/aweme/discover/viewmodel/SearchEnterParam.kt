/*
 * Serializable holder of four entry details. Its Builder has the same four fields as @JvmField
 * fields that Java callers can set directly, and newBuilder returns a fresh Builder.
 */
package com.ss.android.ugc.aweme.discover.viewmodel

import java.io.Serializable

/**
 * Where a search was entered from, handed to the search page in its arguments.
 */
class SearchEnterParam : Serializable {
    var enterSearchFrom: String? = null
    var previousPage: String? = null
    var groupId: String? = null
    var enterSearchFromBusiness: Int = 0

    class Builder {
        @JvmField
        var enterSearchFrom: String? = null
        @JvmField
        var previousPage: String? = null
        @JvmField
        var groupId: String? = null
        @JvmField
        var enterSearchFromBusiness: Int = 0
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
