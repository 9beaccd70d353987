/*
 * Gson model for one course record. Each property is bound to its JSON field by SerializedName, so
 * Kotlin names can change freely but the annotation strings must match the payload.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Only sectionName is declared nullable. Gson can build this class without its constructor, so a
 * missing field can still leave a non-null property holding null. The elements of profs are
 * untyped.
 */
data class CourseResponse(
    @SerializedName("available")
    val available: Boolean,
    @SerializedName("collect_student_id_during_register")
    val collectStudentIdDuringRegister: Boolean,
    @SerializedName("course_code")
    val courseCode: String,
    @SerializedName("course_id")
    val courseId: String,
    @SerializedName("course_name")
    val courseName: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("disabled")
    val disabled: Boolean,
    @SerializedName("org_id")
    val orgId: Int,
    @SerializedName("orgname")
    val orgName: String,
    @SerializedName("org_country_code")
    val orgCountryCode: String,
    @SerializedName("org_server_code")
    val orgServerCode: String,
    @SerializedName("profs")
    val profs: List<Any>,
    @SerializedName("public_code")
    val publicCode: String,
    @SerializedName("resource_uri")
    val resourceUri: String,
    @SerializedName("sso_org")
    val ssoOrg: Boolean,
    @SerializedName("subject")
    val subject: String,
    @SerializedName("section_name")
    val sectionName: String?,
)
