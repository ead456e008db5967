package datasource

import com.alnevel.library.user.entity.SafetyEntity

/** The rows of SafetyActivity: type 1 account management, otherwise the agreements. */
object SafetyDataSource {
    /**
     * Each row's number tells the screen which entry was tapped. The numbers stay distinct across
     * both lists, 0 to 3.
     */
    fun load(type: Int): ArrayList<SafetyEntity> =
        if (type == 1) arrayListOf(SafetyEntity(2, "修改密码"), SafetyEntity(3, "注销账号"))
        else arrayListOf(SafetyEntity(0, "软件使用协议"), SafetyEntity(1, "隐私政策"))
}
