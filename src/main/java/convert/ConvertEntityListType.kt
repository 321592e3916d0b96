package convert

/**
 * Keeps the ArrayList<ConvertEntity> type argument for parsing the cached list.
 */
class ConvertEntityListType : jb.a_2<ArrayList<ConvertEntity>>() {

}
