package com.calnelor.api.global.client;

import com.calnelor.api.common.Uri;
import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.domain.client.ClientDto;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

public interface ClientApi {

    interface Path extends Uri {

        String page = "${xforce.tenant.service.url.prefix:/api}/global${xforce.tenant.service.version:}/clients";

        String list = "${xforce.tenant.service.url.prefix:/api}/global${xforce.tenant.service.version:}/clients/list";

        String info = "${xforce.tenant.service.url.prefix:/api}/global${xforce.tenant.service.version:}/clients/{clientId}";

        String check = "${xforce.tenant.service.url.prefix:/api}/global${xforce.tenant.service.version:}/clients/{clientId}/check";

        String create = "${xforce.tenant.service.url.prefix:/api}/global${xforce.tenant.service.version:}/clients";

        String edit = "${xforce.tenant.service.url.prefix:/api}/global${xforce.tenant.service.version:}/clients/{clientId}";

        String delete = "${xforce.tenant.service.url.prefix:/api}/global${xforce.tenant.service.version:}/clients/{clientId}";

    }

    //校验client
    @ResponseBody
    @RequestMapping(name = "校验client", value = Path.check, method = RequestMethod.GET)
    ResponseEntity<ClientDto> check(@PathVariable("clientId") String clientId,
                                         @RequestParam("secret") String secret);

}
