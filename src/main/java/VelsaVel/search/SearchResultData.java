/*
 * Holds one page of search results: the matching goods, the brand, type and country lists, and the
 * record and page counts. Each getter returns the same reference its setter stored, so changes to
 * a returned list show up in this object.
 */
package VelsaVel.search;

import java.util.List;

public class SearchResultData {

    private List<SearchBrand> Brands;
    /**
     * A field named List is allowed beside the java.util.List type, because fields and types are
     * named apart in Java.
     */
    private List<SearchGoods> List;
    private List<SearchType> TypeList;
    private List<SearchCountry> States;
    private int RecordCount;
    private int PageCount;

    /**
     * The fully qualified return types name the same classes as the short names on the fields,
     * since both resolve within this package.
     */
    public List<VelsaVel.search.SearchBrand> getBrands() {
        return Brands;
    }

    public void setBrands(List<VelsaVel.search.SearchBrand> brands) {
        Brands = brands;
    }

    public List<VelsaVel.search.SearchGoods> getList() {
        return List;
    }

    public void setList(List<VelsaVel.search.SearchGoods> list) {
        List = list;
    }

    public List<VelsaVel.search.SearchType> getTypeList() {
        return TypeList;
    }

    public void setTypeList(List<VelsaVel.search.SearchType> typeList) {
        TypeList = typeList;
    }

    /**
     * The field named States holds SearchCountry items, so getStates returns the country list.
     */
    public List<SearchCountry> getStates() {
        return States;
    }

    public void setStates(List<SearchCountry> states) {
        States = states;
    }

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int recordCount) {
        RecordCount = recordCount;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }

    /**
     * Each list is printed through its own toString, and a null list appears as the word null.
     */
    @Override
    public String toString() {
        return "SearchResultData{" +
                "Brands=" + Brands +
                ", List=" + List +
                ", TypeList=" + TypeList +
                ", States=" + States +
                ", RecordCount=" + RecordCount +
                ", PageCount=" + PageCount +
                '}';
    }
}
