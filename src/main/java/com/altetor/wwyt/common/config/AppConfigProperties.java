/*
 * Binds the deployAlone setting under the wwyt prefix as a Spring bean, defaulting to true when
 * unset, with equals, hashCode and toString built on that one field.
 */
package com.altetor.wwyt.common.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "wwyt")
public class AppConfigProperties {

	private Boolean deployAlone = true;

	public Boolean getDeployAlone() {
		return deployAlone;
	}

	public void setDeployAlone(final Boolean deployAlone) {
		this.deployAlone = deployAlone;
	}


    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AppConfigProperties)) return false;
        final AppConfigProperties other = (AppConfigProperties) o;
        // canEqual lets a subclass that overrides it refuse equality, keeping equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$deployAlone = this.getDeployAlone();
        final Object other$deployAlone = other.getDeployAlone();
        if (this$deployAlone == null ? other$deployAlone != null : !this$deployAlone.equals(other$deployAlone)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AppConfigProperties;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $deployAlone = this.getDeployAlone();
        // A null value contributes 43; true gives 1 * 59 + 1231 = 1290 and false gives 59 + 1237 =
        // 1296.
        result = result * PRIME + ($deployAlone == null ? 43 : $deployAlone.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AppConfigProperties(deployAlone=" + this.getDeployAlone() + ")";
    }
}
