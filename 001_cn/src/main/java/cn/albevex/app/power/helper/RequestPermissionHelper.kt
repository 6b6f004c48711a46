/*
 * Asks for runtime permissions one at a time, with an on-screen tip explaining each.
 * requestPermissions skips granted entries, shows the tip for the first missing one and requests
 * it. On a grant it recurses over whatever is still missing and ends in agreementAfter. On a
 * denial it calls disagreeAfter, either directly or from a settings dialog.
 */
package cn.albevex.app.power.helper

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import cn.albevex.util.floating.FloatingViewManager
import f.a.c.a.permission.PermissionInfo
import app.ads.dialog.PermissionDialog
import lib.permission.rx.PermissionRequester

// When both storage permissions are pending, only the write permission is kept
private fun filterPermissionsToRequest(permissionInfoList: List<PermissionInfo>): List<PermissionInfo> {
    // Counts entries for either storage permission; for example, [WRITE, READ, CAMERA] gives 2 and
    // becomes [WRITE, CAMERA].
    var storageCount = 0
    for (info in permissionInfoList) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE == info.getPermission() || Manifest.permission.READ_EXTERNAL_STORAGE == info.getPermission()) {
            storageCount++
        }
    }
    return if(storageCount >= 2){
        val filtered = ArrayList<PermissionInfo>()
        for (info in permissionInfoList) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE != info.getPermission()) {
                filtered.add(info)
            }
        }
        filtered
    }else{
        permissionInfoList
    }
}

/**
 * Reached only when a denial has no rationale. The dialog's callback hides the tip and passes the
 * rationale flag, false on this path, to disagreeAfter.
 */
private fun showGoSettingDialog(
    context: Context,
    info: PermissionInfo,
    permission: PermissionRequester.Permission,
    disagreeAfter: ((Boolean) -> Unit)?,
) {
    PermissionDialog(
        context,
        listOf(info),
    ) {
        FloatingViewManager.getInstance().dismiss()
        disagreeAfter?.invoke(permission.shouldShowRequestPermissionRationale)
    }.show()
}

/**
 * The subscription returned by subscribe is not kept, hence the CheckResult suppression.
 */
@SuppressLint("CheckResult")
fun requestPermissions(
    context: Context,
    rxPermissions: PermissionRequester,
    permissionInfoList: List<PermissionInfo>,
    agreementAfter: () -> Unit,
    disagreeAfter: ((Boolean) -> Unit)?) {
    val notGranted = ArrayList<PermissionInfo>()
    for (info in permissionInfoList) {
        if (!rxPermissions.isGranted(info.getPermission())) {
            notGranted.add(info)
        }
    }
    // With nothing missing there is no prompt, and agreementAfter runs synchronously.
    if(notGranted.isEmpty()){
        agreementAfter()
        return
    }
    val showPermissionInfoList = filterPermissionsToRequest(notGranted)

    val permissionsStrList = notGranted.map { it.getPermission() }
    if (permissionsStrList.isEmpty()) {
        agreementAfter()
    } else {
        // Each round shows and requests only the first entry of the filtered list; the rest wait
        // for the recursive call.
        showPermissionDeniedTip(showPermissionInfoList[0])
        rxPermissions
            .requestEach(showPermissionInfoList[0].getPermission())
            .subscribe { p ->
                if (p.granted) {
                    FloatingViewManager.getInstance().dismiss()
                    // Rechecks the whole filtered list; for example, once WRITE is granted from
                    // [WRITE, CAMERA], the next round asks for CAMERA alone.
                    val notGrantedPermissions = ArrayList<PermissionInfo>()
                    for (info in showPermissionInfoList) {
                        if(!rxPermissions.isGranted(info.getPermission())){
                            notGrantedPermissions.add(info)
                        }
                    }
                    if(notGrantedPermissions.isEmpty()){
                        agreementAfter()
                    }else{
                        requestPermissions(context,rxPermissions,notGrantedPermissions,agreementAfter,disagreeAfter)
                    }
                } else {
                    // A denial that can still be explained ends the flow with disagreeAfter(true)
                    // and no dialog.
                    if (p.shouldShowRequestPermissionRationale) {
                        FloatingViewManager.getInstance().dismiss()
                        disagreeAfter?.invoke(p.shouldShowRequestPermissionRationale)
                    } else {
                        showGoSettingDialog(
                            context,
                            showPermissionInfoList[0],
                            p,
                            disagreeAfter
                        )
                    }
                }
            }

    }
}

fun requestPermission(
    context: Context,
    rxPermissions: PermissionRequester,
    permissionInfoList: PermissionInfo,
    agreementAfter: () -> Unit,
    disagreeAfter: ((Boolean) -> Unit)?
) {
    requestPermissions(
        context,
        rxPermissions,
        listOf(permissionInfoList),
        agreementAfter,
        disagreeAfter
    )
}



fun showPermissionDeniedTip(permissionInfo: PermissionInfo) {
    // The tip is the title, then the description, a full-width comma and a fixed notice that
    // refusing does not affect the app's other features.
    val showTxt = StringBuffer().apply {
        append(permissionInfo.getTitle()).append(permissionInfo.getDescription())
        append("，")
        append("不授权上述权限，不影响APP其它功能使用。")
    }
    // The tip stays shown until a grant, a rationale denial or the settings dialog's callback
    // dismisses it.
    FloatingViewManager.getInstance().show(showTxt.toString())
}
