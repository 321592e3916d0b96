package convertresult

import androidx.lifecycle.MutableLiveData
import app.base.CounterViewModel
import convert.ConvertEntity
import convert.ConvertManager

/** The conversion result screen's list: the manager's tasks, newest first as the manager keeps them. */
class ConvertResultViewModel : CounterViewModel() {
    val results = MutableLiveData<MutableList<ConvertEntity>>(ConvertManager.instance.entityList)
}
