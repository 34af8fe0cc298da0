// Stand-in for drake Net (com.drake.net), which no registry serves: only the members this app calls.
package com.drake.net.request

enum class Method { GET, POST }
