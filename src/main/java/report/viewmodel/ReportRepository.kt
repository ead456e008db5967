/*
 * Builds the report screens' requests for class and grade lists, and picks the class endpoint from
 * the current user's role in UserInfoHolder. getClazzList and getGradeList return RequestCall
 * objects for the caller to run. getClazzByClazz instead suspends, awaits each call and returns
 * the merged list. Each call passes an anonymous TypeToken subclass so that Gson keeps the generic
 * list type at runtime.
 */
package report.viewmodel

import com.alnevel.library.report.entity.ReportClazzResponse
import com.alnevel.library.report.entity.ReportGradeResponse

import com.google.gson.reflect.TypeToken

import ko.RequestCall
import ko.RequestExecutor

import user.UserInfoHolder

import rxhttp.wrapper.param.RxHttp

object ReportRepository {


    fun getClazzList(
        semesterId: String,
        grade: Int
    ): RequestCall<ArrayList<ReportClazzResponse>> {
        // Users with an own-class role fetch classes by teacher, and semesterId fills the %1$s
        // placeholder in the path. The grade argument is not used on this path.
        return if (UserInfoHolder.isOwnClazzRole() || UserInfoHolder.isOwnClazzMember()) {
            RequestExecutor.execute(
                RxHttp.get("base/clazz/v2/admin-and-teaching/from-teacher/%1\$s", semesterId),
                object : TypeToken<ArrayList<ReportClazzResponse>>() {

                })

        } else {
            // All other users query with semesterId and grade as parameters. Unlike
            // getClazzByClazz, grade-class teachers also land here.
            RequestExecutor.execute(
                RxHttp.get("base/clazz/admin-and-teaching").add(
                    "semesterId",
                    semesterId
                ).add("grade", grade), object : TypeToken<ArrayList<ReportClazzResponse>>() {}
            )
        }
    }

    fun getGradeList(): RequestCall<ArrayList<ReportGradeResponse>> {
        return RequestExecutor.execute(RxHttp.get("business/grade/school"),
            object : TypeToken<ArrayList<ReportGradeResponse>>() {})
    }

    suspend fun getClazzByClazz(
        semesterId: String,
        grade: Int
    ): ArrayList<ReportClazzResponse> {
        return when {
            UserInfoHolder.isOwnClazzRole() || UserInfoHolder.isOwnClazzMember() -> {
                RequestExecutor.execute(
                    RxHttp.get(
                        "base/clazz/v2/admin-and-teaching/from-teacher/%1\$s",
                        semesterId
                    ),
                    object : TypeToken<ArrayList<ReportClazzResponse>>() {

                    }).await()
            }
            // A grade-class teacher first gets their teaching classes. The grade query is appended
            // only when the requested grade is their own.
            UserInfoHolder.isGradeClazzTeacher() -> {
                val list = arrayListOf<ReportClazzResponse>()
                list.addAll(
                    RequestExecutor.execute(
                        RxHttp.get(
                            "base/clazz/v2/admin-and-teaching/from-teacher/%1\$s",
                            semesterId
                        ),
                        object : TypeToken<ArrayList<ReportClazzResponse>>() {

                        }).await()
                )
                // The stored grade is compared as a string, so grade 3 matches only "3". The two
                // results are appended without merging, so a class returned by both queries
                // appears twice.
                if (UserInfoHolder.getUserInfo().grade == grade.toString()) {
                    list.addAll(
                        RequestExecutor.execute(
                            RxHttp.get("base/clazz/admin-and-teaching").add(
                                "semesterId",
                                semesterId
                            ).add("grade", grade), object : TypeToken<ArrayList<ReportClazzResponse>>() {}
                        ).await()

                    )
                }
                list
            }
            else -> {
                // This fallback sends the same request as the non-role branch of getClazzList.
                RequestExecutor.execute(
                    RxHttp.get("base/clazz/admin-and-teaching").add(
                        "semesterId",
                        semesterId
                    ).add("grade", grade), object : TypeToken<ArrayList<ReportClazzResponse>>() {}
                ).await()
            }
        }
    }
}
