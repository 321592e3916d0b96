/*
 * Gives Gson the generic ArrayList<ConvertEntity> type for deserialising saved tasks.
 */
package convert

class ConvertEntityListType : com.google.gson.reflect.TypeToken<ArrayList<ConvertEntity>>() {

}
