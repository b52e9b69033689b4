/*
 * Stores two int counters, Continuous and TomorrowDrame, each defaulting to 0 until its setter
 * runs.
 */
package VelsaVel;

public class LoginUser {
    private int Continuous;
    private int TomorrowDrame;

    public int getContinuous() { return Continuous; }

    public void setContinuous(int continuous) { this.Continuous = continuous; }

    public int getTomorrowDrame() { return TomorrowDrame; }

    public void setTomorrowDrame(int tomorrowDrame) { this.TomorrowDrame = tomorrowDrame;}
}
