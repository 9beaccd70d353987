/*
 * Wires up the attendance API client step by step: the AttendanceSession deserializer goes into
 * createGson, that Gson goes into a converter factory, and the factory goes onto a Retrofit
 * builder. createRetrofit then sets the base URL from ServerAddress and builds, and createApi
 * makes AttendanceApi from that Retrofit. Each call needs the previous step's result.
 */
package unnamed

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.belrelor.android.app.attendance.deserializers.AttendanceSessionDeserializer
import com.belrelor.android.app.attendance.models.AttendanceSession
import com.belrelor.android.app.network.ServerAddress

class RetrofitModule {

	fun createApi(retrofit: Retrofit): AttendanceApi = retrofit.create(AttendanceApi::class.java)

	fun createAttendanceSessionDeserializer(): JsonDeserializer<AttendanceSession> =
		AttendanceSessionDeserializer()

	/**
	 * Gson then uses this deserializer for every AttendanceSession it parses.
	 */
	fun createGson(attendanceSessionDeserializer: JsonDeserializer<AttendanceSession>): Gson {
		return GsonBuilder().apply {
			registerTypeAdapter(
				AttendanceSessionTypeToken().type,
				attendanceSessionDeserializer
			)
		}.create()
	}

	fun createConverterFactory(gson: Gson): GsonConverterFactory = GsonConverterFactory.create(gson)

	fun addConverterFactory(builder: Retrofit.Builder, gsonConverterFactory: GsonConverterFactory): Retrofit.Builder =
		builder.addConverterFactory(gsonConverterFactory)

	fun createRetrofit(address: ServerAddress, builder: Retrofit.Builder): Retrofit =
		builder.baseUrl(address.getBaseUrl()).build()

	companion object
}
