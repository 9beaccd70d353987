package unnamed

/** Retrofit's request annotations under the names the app's API interfaces use. */
typealias HttpGet = retrofit2.http.GET
typealias HttpPost = retrofit2.http.POST
typealias HttpDelete = retrofit2.http.DELETE
typealias PathParam = retrofit2.http.Path
typealias QueryParam = retrofit2.http.Query
typealias RequestBody2 = retrofit2.http.Body
