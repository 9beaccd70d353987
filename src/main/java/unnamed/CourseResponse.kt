package unnamed

import com.google.gson.annotations.SerializedName as JsonName

data class CourseResponse(
    @JsonName("available")
    val available: Boolean,
    @JsonName("collect_student_id_during_register")
    val collectStudentIdDuringRegister: Boolean,
    @JsonName("course_code")
    val courseCode: String,
    @JsonName("course_id")
    val courseId: String,
    @JsonName("course_name")
    val courseName: String,
    @JsonName("description")
    val description: String,
    @JsonName("disabled")
    val disabled: Boolean,
    @JsonName("org_id")
    val orgId: Int,
    @JsonName("orgname")
    val orgName: String,
    @JsonName("org_country_code")
    val orgCountryCode: String,
    @JsonName("org_server_code")
    val orgServerCode: String,
    @JsonName("profs")
    val profs: List<Any>,
    @JsonName("public_code")
    val publicCode: String,
    @JsonName("resource_uri")
    val resourceUri: String,
    @JsonName("sso_org")
    val ssoOrg: Boolean,
    @JsonName("subject")
    val subject: String,
    @JsonName("section_name")
    val sectionName: String?,
)
