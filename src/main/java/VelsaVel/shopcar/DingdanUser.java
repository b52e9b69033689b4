/*
 * Keeps a single FendanUser in a static field behind a lazily created singleton, so every caller
 * of getInstance() reads and writes the same stored value.
 */
package VelsaVel.shopcar;

public class DingdanUser {
private DingdanUser(){}
    private static DingdanUser user;
    private static FendanUser fendanUser;

    public static DingdanUser getInstance(){
        if(user==null){
            user=new DingdanUser();
        }
        return user;
    }

    public FendanUser getFendanUser() {
        return fendanUser;
    }

    public void setFendanUser(FendanUser fendanUser) {
        DingdanUser.fendanUser = fendanUser;
    }
}
