/*
 * Holds a page count kept as a String plus three lists: SelectMesItem types, SelectClassBrandsItem
 * brands and OtherGoodUser entries. Each accessor reads or replaces the stored reference directly.
 */
package VelsaVel.A_Home;

import java.util.List;

public class SelectClassUser {

    private String PageCount;
    private List<SelectMesItem> Types;
    private List<SelectClassBrandsItem> Brands;
    private List<VelsaVel.O_other.OtherGoodUser> List;

    public String getPageCount() {
        return PageCount;
    }

    public void setPageCount(String PageCount) {
        this.PageCount = PageCount;
    }

    public List<SelectMesItem> getTypes() {
        return Types;
    }

    public void setTypes(List<SelectMesItem> Types) {
        this.Types = Types;
    }

    public List<SelectClassBrandsItem> getBrands() {
        return Brands;
    }

    public void setBrands(List<SelectClassBrandsItem> Brands) {
        this.Brands = Brands;
    }

    public List<VelsaVel.O_other.OtherGoodUser> getList() {
        return List;
    }

    public void setList(List<VelsaVel.O_other.OtherGoodUser> List) {
        this.List = List;
    }

    public SelectClassUser(){
    }

    /**
     * This constructor leaves PageCount null, so call setPageCount if a count is needed. The
     * parameter named List hides the field, hence this.List; the type List still resolves because
     * Java keeps type names and variable names apart.
     */
    public SelectClassUser(List<SelectMesItem> Types,List<SelectClassBrandsItem> Brands,
                           List<VelsaVel.O_other.OtherGoodUser> List){
        this.Types=Types;
        this.Brands=Brands;
        this.List=List;
    }
}
