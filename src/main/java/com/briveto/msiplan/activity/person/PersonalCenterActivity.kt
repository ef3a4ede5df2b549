/*
 * Fills the personal-center screen from a serialized person record passed in the intent, and opens
 * the password-change screen from its button. Without the record, the name, shop, rank and head
 * image keep whatever the layout shows.
 */
package com.briveto.msiplan.activity.person

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.briveto.msiplan.R
import com.briveto.msiplan.activity.base.BaseActivity
import com.briveto.msiplan.model.user.person.PersonInfoModel
import com.briveto.msiplan.util.glide.CircleCropTransformation

/**
 * 个人中心：显示个人页传来的个人信息（extra "personInfo"，可能为空），并进入修改密码。
 */
class PersonalCenterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_center)

        findViewById<TextView>(R.id.top_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_title).text = getString(R.string.personal_center)
        findViewById<LinearLayout>(R.id.back).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.change_password).setOnClickListener {
            startActivity(Intent(this, UpdatePasswordActivity::class.java))
        }

        // The cast is to a nullable type, so a missing extra yields null, while an extra of
        // another type would throw ClassCastException.
        val personInfo = intent.getSerializableExtra("personInfo") as PersonInfoModel?
        if (personInfo != null) {
            findViewById<TextView>(R.id.user_name).text = personInfo.customerName
            findViewById<TextView>(R.id.store_name).text = personInfo.shopName
            // Only customerAttr equal to "1" shows 店长; any other value, null included, shows 员工.
            findViewById<TextView>(R.id.user_rank).text = if ("1" == personInfo.customerAttr) "店长" else "员工"
            // Sex "2" chooses the woman placeholder and every other value the man one; the
            // placeholder shows while the picture loads.
            val placeholder = if ("2" == personInfo.sex) R.mipmap.woman_head_image else R.mipmap.man_head_image
            // Glide crops the loaded head picture to a circle before placing it in the image view.
            Glide.with(this).load(personInfo.headPicUrl).placeholder(placeholder)
                    .transform(CircleCropTransformation(this)).into(findViewById<ImageView>(R.id.head_image))
        }
    }
}
