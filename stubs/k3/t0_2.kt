// Renamed library type: a started job; hands on to kotlinx.coroutines.Job.
package k3

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class t0_2(val job: Job) : a_2, o0_2 {
    override fun b() = job.isActive

    override fun a(cause: CancellationException?) = job.cancel(cause)
}
