package com.belmetor.cloudphone.data.service

import android.content.Context
import com.belmetor.cloudphone.http.Api
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit client behind ProductRepository. Its base URL is the bare host of Api.HOST,
 * because ApiService paths already start with "CloudDevice/". init must run (MyApplication does
 * it) before apiService is read.
 */
object RetrofitInstance {
    private val BASE_URL = Api.HOST.toHttpUrl().resolve("/")!!.toString()

    lateinit var apiService: ApiService
        private set

    fun init(@Suppress("UNUSED_PARAMETER") context: Context) {
        val client = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .build()
        apiService = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
