/*
 * Builds request signatures. sign joins the values of a sorted map in key order, appends
 * AppConfig.apiKey, and stores the lowercase hex MD5 of that string under "sign" in the same map,
 * which it also returns. signExcluding takes one key out before signing and puts it back
 * afterwards, so that value is sent but not hashed. A helper that turns a date string into
 * milliseconds sits alongside.
 */
package app.api

import android.annotation.SuppressLint
import com.ralrobex.rmxc.ecnu.tech.app.AppConfig
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.TreeMap

class SignUtils {

    companion object Signer {

        fun sign(data: TreeMap<String, String>): MutableMap<String, String> {
            //签名规则
            //(1)所有参数按照key值字典升序排序（TreeMap）；
            //(2)依次拼接所有参数值；
            //(3)在上述生成的字符串后面加上密钥，拼接成字符串；
            //(4)对上述拼接后的字符串使用MD5加密。
            val sb = StringBuilder()
            // TreeMap iterates in ascending key order, so the joined string is the same whatever
            // order the params were put in. Only values are joined, not keys.
            data.entries.forEach {
                sb.append(it.value)
            }
            sb.append(AppConfig.apiKey)
            data["sign"] = md5(sb.toString())
            return data
        }

        // Signs every param but the one named type, which is sent unsigned beside the sign.
        fun signExcluding(data: TreeMap<String, String>, type: String): MutableMap<String, String> {
            // Removing the entry first keeps its value out of the hash. It is restored only if it
            // was present, so an absent key stays absent.
            val excluded = data.remove(type)
            sign(data)
            if (excluded != null) data[type] = excluded
            return data
        }

        fun md5(text: String): String {
            var md5str = ""
            try {
                val md = MessageDigest.getInstance("MD5")
                md.update(text.toByteArray())
                val b = md.digest()
                var temp: Int
                val buf = StringBuffer("")
                for (offset in b.indices) {
                    temp = b[offset].toInt()
                    // Kotlin bytes are signed, so adding 256 turns -1..-128 into 255..128. Values
                    // below 16 get a leading zero so every byte gives two hex digits; for example,
                    // 10 becomes "0a".
                    if (temp < 0) temp += 256
                    if (temp < 16) buf.append("0")
                    buf.append(Integer.toHexString(temp))
                }
                md5str = buf.toString()
            } catch (e: NoSuchAlgorithmException) {
                // If MD5 is unavailable, the result stays the empty string set above.
                println(e)
            }

            return md5str
        }

        /**
         * 把普通时间状态日期转换为时间戳
         * @param s
         */
        @SuppressLint("SimpleDateFormat")
        fun toTimestamp(s: String): String {
            // The pattern is read in the device's default time zone, and parse throws on text that
            // does not match it. The result is epoch milliseconds.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = format.parse(s)
            val ts = date.time
            return ts.toString() + ""
        }

    }

}
