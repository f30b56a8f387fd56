// Stand-in for the kotlin-android-extensions synthetic views of layout activity_login (the removed
// compiler plugin): the ids LSLoginActivity uses, looked up on the activity.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.quarinex.common.view.countdown.CountDownButton
import com.quarinex.login.R

val Activity.tv_logo_name: TextView get() = findViewById<TextView>(R.id.tv_logo_name)!!
val Activity.et_username: EditText get() = findViewById<EditText>(R.id.et_username)!!
val Activity.tv_verification_or_pwd_title: TextView get() = findViewById<TextView>(R.id.tv_verification_or_pwd_title)!!
val Activity.et_password: EditText get() = findViewById<EditText>(R.id.et_password)!!
val Activity.tv_get_ver_code: CountDownButton get() = findViewById<CountDownButton>(R.id.tv_get_ver_code)!!
val Activity.tv_submit: TextView get() = findViewById<TextView>(R.id.tv_submit)!!
val Activity.tv_forget_password: TextView get() = findViewById<TextView>(R.id.tv_forget_password)!!
val Activity.tv_type_switch: TextView get() = findViewById<TextView>(R.id.tv_type_switch)!!
