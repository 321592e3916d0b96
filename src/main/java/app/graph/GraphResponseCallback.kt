/*
 * Handles a graph response in one of three ways, chosen by the kind given at construction. Kinds 0
 * and 1 act only on an error-free response whose JSON has "success" set to true, and then pass
 * each entry's a to e_2.a. Any other kind routes the response's error code or its token JSON to
 * methods on the i_2 target.
 */
package app.graph

import app.graph.b_2
import app.graph.e_2
import com.facebook.login.i_2
import l6.d0_2
import l6.p_2
import l6.y_2
import org.json.JSONException
import org.json.JSONObject

/**
 * Graph request callback whose handling is picked by [kind]:
 * 0 handles a single [b_2] in [target], 1 a list of [b_2], any other value an [i_2].
 */
class GraphResponseCallback(@JvmField val target: Any?, @JvmField val kind: Int) : y_2.b_2 {

    override fun a(response: d0_2) {
        when (kind) {
            0 -> {
                val entry = target as b_2?
                try {
                    // A missing "success" key throws JSONException, which is ignored, so the
                    // response is simply dropped.
                    if (response.c == null) {
                        val json = response.d
                        if (json?.getBoolean("success") == true) {
                            e_2.a(entry!!.a)
                        }
                    }
                } catch (e: JSONException) {
                }
            }
            1 -> {
                val entries = target as List<*>?
                val flag = b7.b_2.a
                // The whole branch is skipped when d7.a_2.b reports b7.b_2's class.
                if (!d7.a_2.b(b7.b_2::class.java)) {
                    try {
                        if (response.c == null) {
                            val json = response.d
                            if (json?.getBoolean("success") == true) {
                                // A null target throws NullPointerException here; the Throwable
                                // catch below hands it to d7.a_2.a instead of rethrowing it.
                                for (entry in entries!!) {
                                    e_2.a((entry as b_2).a)
                                }
                            }
                        }
                    } catch (e: JSONException) {
                    } catch (e: Throwable) {
                        d7.a_2.a(b7.b_2::class.java, e)
                    }
                }
            }
            else -> {
                val dialog = target as i_2
                // Once x is set, every later response is ignored.
                if (!dialog.x.get()) {
                    val error = response.c
                    if (error != null) {
                        val code = error.v
                        if (code == 1349174 || code == 1349172) {
                            dialog.m()
                        } else if (code == 1349152) {
                            val state = dialog.A
                            if (state != null) {
                                y6.a_2.a(state.u)
                            }
                            // After the u of A is passed to y6.a_2.a, a non-null D is retried
                            // through o, otherwise i is called.
                            val request = dialog.D
                            if (request != null) {
                                dialog.o(request)
                            } else {
                                dialog.i()
                            }
                        } else if (code == 1349173) {
                            dialog.i()
                        } else {
                            val exception = error.B
                            // A null B is replaced with a new p_2, so j always receives an
                            // exception.
                            dialog.j(exception ?: p_2())
                        }
                    } else {
                        try {
                            // A null b becomes an empty object, so getString throws and the catch
                            // reports the failure through j.
                            val json = response.b ?: JSONObject()
                            dialog.k(
                                json.getString("access_token"),
                                json.getLong("expires_in"),
                                json.optLong("data_access_expiration_time")
                            )
                        } catch (e: JSONException) {
                            dialog.j(p_2(e))
                        }
                    }
                }
            }
        }
    }
}
