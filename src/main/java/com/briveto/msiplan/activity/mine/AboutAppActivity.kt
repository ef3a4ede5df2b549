/*
 * Shows the installed version name and the newest version stored in preferences, and checks for an
 * update when that newest-version text is tapped. requestUpdate calls the update endpoint through
 * Retrofit. On header code "0" it stores the body in updateInfo and compares its version with the
 * installed one: a newer version opens UpdateAppDialog, and an equal one shows a toast. Confirming
 * in the dialog first requires more than 20 units of free memory. On API 23 and later it also
 * needs READ_EXTERNAL_STORAGE; if that is missing, it is requested, and onRequestPermissionsResult
 * carries out the same download start. Every download start sends updateInfo's url to
 * DownLoadNewAppSer and opens DownloadProgressDialog.
 */
package com.briveto.msiplan.activity.mine

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.fragment.main.MainHomePageFragment
import com.briveto.msiplan.model.update.UpdateAppBodyModel
import com.briveto.msiplan.model.update.UpdateAppReturnModel
import com.briveto.msiplan.network.RetrofitClient
import com.briveto.msiplan.request.update.UpdateAppRequest
import com.briveto.msiplan.util.MemoryUtils
import com.briveto.msiplan.util.PreferenceUtil
import com.briveto.msiplan.view.dialog.DownLoadNewAppSer
import com.briveto.msiplan.view.dialog.DownloadProgressDialog
import com.briveto.msiplan.view.dialog.UpdateAppDialog
import com.briveto.selfservice.app.AppInfo
import org.jetbrains.anko.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AboutAppActivity : BaseActivity() {

    /**
     * Set only by a successful update response and read for the url by both download paths; before
     * that it is null, so the url extra would be null.
     */
    private var updateInfo: UpdateAppBodyModel? = null
    /**
     * Created at most once, because nothing resets it to null; later newer-version responses in
     * the same instance do not show it again.
     */
    private var updateDialog: Dialog? = null  //升级的Dialog

    /**
     * Reacts only to the "btnUp" action; any other button value does nothing.
     */
    private var dialogClickListener: UpdateAppDialog.UpdateListener = object : UpdateAppDialog.UpdateListener {
        override fun onActionClicked(clickBtn: String) {
            //这里跳到哪里？ 直接下载，还是下载链接用浏览器打开。现在是app自己下载。
            if ("btnUp" == clickBtn) {
                //用户确认更新
                if (MemoryUtils.getAvailableMemory() / 1048576 > 20) {
                    //开始更新
                    if (Build.VERSION.SDK_INT < 23) {
                        var startServiceIntent = Intent(this@AboutAppActivity, DownLoadNewAppSer::class.java)
                        startServiceIntent.putExtra("url", updateInfo?.url)
                        startService(startServiceIntent)
                        var intent = Intent(this@AboutAppActivity, DownloadProgressDialog::class.java)
                        startActivity(intent)
                    } else {
                        if (ContextCompat.checkSelfPermission(this@AboutAppActivity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // The result comes back in onRequestPermissionsResult under this same
                            // request code, which restarts the download there.
                            requestPermissions(arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE), MainHomePageFragment.getDownloadRequestCode())
                        } else {
                            var startServiceIntent = Intent(this@AboutAppActivity, DownLoadNewAppSer::class.java)
                            startServiceIntent.putExtra("url", updateInfo?.url)
                            startService(startServiceIntent)
                            var intent = Intent(this@AboutAppActivity, DownloadProgressDialog::class.java)
                            startActivity(intent)
                        }
                    }

                } else {
                    Toast.makeText(this@AboutAppActivity, resources.getString(R.string.no_memory), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_app)
        initTexts()
        initClickListeners()
    }

    /**
     * The stored newest version defaults to an empty string when the preference was never written.
     */
    private fun initTexts() {
        (findViewById(R.id.about_code) as TextView).text = getVersionName(applicationContext)
        (findViewById(R.id.top_title) as TextView).text = getString(R.string.main_personal_about_msi_plan)

        (findViewById(R.id.newest_version) as TextView).text = PreferenceUtil[applicationContext, "newest_version", ""] as String
    }

    private fun initClickListeners() {
        (findViewById(R.id.back) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        (findViewById(R.id.newest_version) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                requestUpdate()
            }
        })
    }

    /**
     * Returns an empty string if the package lookup fails; requestUpdate uses
     * AppInfo.getVersionName instead of this method.
     */
    private fun getVersionName(context: Context): String {
        //应用版本名称
        var versionName = ""
        try {
            val pm = context.packageManager
            val packageInfo = pm.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionName
    }

    private fun requestUpdate() {
        val request = RetrofitClient.getInstance().create(UpdateAppRequest::class.java)
        val call = request.updateAPP("1")
        call.enqueue(object : Callback<UpdateAppReturnModel> {
            override fun onResponse(call: Call<UpdateAppReturnModel>, response: Response<UpdateAppReturnModel>) {
                val updateAppReturnModel = response.body()
                // Retrofit gives a null body for unsuccessful responses; these, like network
                // failures in onFailure, end silently.
                if (null == updateAppReturnModel) {
                    return
                }
                val responseHeader = updateAppReturnModel.header
                // Only header code "0" counts as a valid answer; any other code shows nothing.
                if (null != responseHeader && null != responseHeader.code && "0" == responseHeader.code) {//返回code为0正常返回
                    updateInfo = updateAppReturnModel.body

                    val version = updateInfo?.version
                    val versionName = AppInfo.getVersionName(applicationContext)
                    // This needs a body with a version. A result of -1 (server older than the
                    // installed app) does nothing.
                    if (compareVersions(version!!, versionName) == 1) {
                        if (updateDialog == null) {
                            updateDialog = UpdateAppDialog(this@AboutAppActivity, 1, getDialogClickListener(), updateInfo)
                            updateDialog!!.show()
                        }
                    } else if (compareVersions(version, versionName) == 0) {
                        this@AboutAppActivity.toast("已经是最新版本")
                    }
                }

            }

            override fun onFailure(call: Call<UpdateAppReturnModel>, t: Throwable) {
            }
        })
    }

    /**
     * Compares dot-separated numeric parts from the left and returns 1, 0 or -1. Example: "1.2.10"
     * vs "1.2.9" differs at index 2 by 1, giving 1. A part that is not a number makes parseInt
     * throw NumberFormatException.
     */
    private fun compareVersions(version1: String, version2: String): Int {
        if (version1 == version2) {
            return 0
        }

        val version1Array = version1.split(".")
        val version2Array = version2.split(".")
        //获取版本号的位数，并获取其中较小的一个
        val minLen = Math.min(version1Array.size, version2Array.size)
        var diff = 0

        //循环判断每位的大小
        var index = 0
        while (index < minLen) {
            diff = java.lang.Integer.parseInt(version1Array[index]).minus(Integer.parseInt(version2Array[index]))
            if (diff != 0) {
                break
            }
            index++
        }
        Log.e("test", "index==" + index)
        // All shared parts are equal, so any extra parts decide. Example: "1.2.1" vs "1.2" returns
        // 1, while "1.2" vs "1.2.0" returns 0 because a trailing zero does not count.
        if (diff == 0) {
            for (v in version1Array.withIndex().drop(minLen)) {
                if (Integer.parseInt(v.value) > 0) {
                    return 1
                }
            }

            for (v in version2Array.withIndex().drop(minLen)) {
                if (Integer.parseInt(v.value) > 0) {
                    return -1
                }
            }
            return 0
        } else {
            return if (diff > 0) 1 else -1
        }
    }

    /**
     * Gives the dialog the activity's single listener, so confirming always reads this activity's
     * updateInfo.
     */
    fun getDialogClickListener(): UpdateAppDialog.UpdateListener {
        return dialogClickListener
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            MainHomePageFragment.getDownloadRequestCode() -> {
                // grantResults is empty when the request is interrupted, which is treated like a
                // denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意授权
                    var startServiceIntent = Intent(this, DownLoadNewAppSer::class.java)
                    startServiceIntent.putExtra("url", updateInfo?.url)
                    this@AboutAppActivity.startService(startServiceIntent)
                    var intent = Intent(this@AboutAppActivity, DownloadProgressDialog::class.java)
                    this@AboutAppActivity.startActivity(intent)
                } else {
                    //用户不同意，自行处理即可
                    Toast.makeText(this, "禁止读写文件数据，无法下载！", Toast.LENGTH_SHORT).show()
                }
                return
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

    }

}
