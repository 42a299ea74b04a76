package listener

import com.prilenor.app.v3.model.VasModel

/** Told the first VAS that has a sid once the VAS list is loaded from the network. */
fun interface VasListener {
    fun onVasLoaded(vas: VasModel)
}
