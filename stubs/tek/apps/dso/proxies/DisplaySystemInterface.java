// Stand-in for the oscilloscope vendor's API (tek.apps.dso.proxies.DisplaySystemInterface): the scope's display settings.
package tek.apps.dso.proxies;

public interface DisplaySystemInterface {

    void setDPOPersistence(String mode);

    void setColorPalettePersistence(String palette);
}
