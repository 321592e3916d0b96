package login

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Completion listener for a Google sign-out or revoke; hands the finished task to [block]. */
class SignOutCompleteListener(private val block: (Task<Void>) -> Unit) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        block(task)
    }
}
